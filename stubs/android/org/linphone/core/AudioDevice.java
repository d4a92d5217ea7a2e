// A stand-in for the linphone SDK (org.linphone.core), not the real library: only the members that
// the skud module and the app's org.linphone layer call. There is no SIP stack behind it.
package org.linphone.core;

public class AudioDevice {
    public enum Type {
        Unknown, Microphone, Earpiece, Speaker, Bluetooth, BluetoothA2DP, Telephony, AuxLine, GenericUsb, Headset, Headphones, HearingAid
    }

    private final Type type;
    private final String deviceName;
    private final String driverName;

    AudioDevice(Type type, String deviceName, String driverName) {
        this.type = type;
        this.deviceName = deviceName;
        this.driverName = driverName;
    }

    public Type getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDriverName() {
        return driverName;
    }
}
