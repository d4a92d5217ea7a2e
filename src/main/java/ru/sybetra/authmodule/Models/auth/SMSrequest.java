package ru.sybetra.authmodule.Models.auth;

/**
 * Answer to an SMS code request: whether the code was sent and, in data, how many seconds it
 * stays valid before another may be asked for.
 */
public class SMSrequest {

    private boolean result;
    private Data data = new Data();

    public boolean isResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int timeout;

        public int getTimeout() {
            return timeout;
        }
    }
}
