// A stand-in for the linphone SDK (org.linphone.mediastream), not the real library: only the
// members that the app's org.linphone layer calls. There is no media engine behind it.
package org.linphone.mediastream;

/**
 * The media streamer factory of a Core; it keeps the device info it is given, which the real one
 * uses to pick the sound card settings of the phone.
 */
public class Factory {
    private String manufacturer;
    private String model;
    private String platform;
    private int flags;
    private int delay;
    private int recommendedRate;

    public void setDeviceInfo(String manufacturer, String model, String platform, int flags, int delay, int recommendedRate) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.platform = platform;
        this.flags = flags;
        this.delay = delay;
        this.recommendedRate = recommendedRate;
    }
}
