/*
 * Carries the outcome of a network call: a success flag, a numeric code, a cause text and an
 * optional JSON payload. Constructors that omit cause leave it as the empty string, code as 0 and
 * payload as null; a cause that is passed in, even null, replaces the empty default.
 */
package ru.sybetra.authmodule.Network;

import com.google.gson.JsonElement;

public class Echo {

	private boolean     result;
	private int         code;
	private String      cause = "";
	private JsonElement payload;

	public Echo( boolean result , int code , String cause ) {
		this.result = result;
		this.code = code;
		this.cause = cause;
	}

	public Echo( boolean result, int code, String cause, JsonElement payload ) {
		this.result = result;
		this.code = code;
		this.cause = cause;
		this.payload = payload;
	}

	public Echo( boolean result, int code ) {
		this.result = result;
		this.code = code;
	}

	public Echo( boolean result ) {
		this.result = result;
	}

	public String getCause( ) {
		return this.cause;
	}

	public int getCode( ) {
		return this.code;
	}

	public JsonElement getPayload( ) { return this.payload; }

	public boolean isSuccess( ) {
		return this.result;
	}

	public void setCause( String cause ) {
		this.cause = cause;
	}

	public void setCode( int code ) {
		this.code = code;
	}

	public void setPayload( JsonElement payload ) {
		this.payload = payload;
	}

	public void setSuccess( boolean success ) {
		this.result = success;
	}

}
