/*
 * Maps the server's numeric device type codes to a readable Russian name, a platform drawable and
 * relay or thermo checks; Device delegates to these methods, so a new type needs a constant plus a
 * case in both switches.
 */
package ru.sybetra.smarthomemodule;

/**
 * Smart-home device types by the server's type code: readable name and picture. The module ships
 * no drawables of its own, so pictures are the platform's.
 */
public class DeviceTypeList {
    public static final int TYPE_DOOR = 1;
    public static final int TYPE_MOTION = 5;
    public static final int TYPE_HUB = 8;
    public static final int TYPE_LEAKAGE = 9;
    public static final int TYPE_RELAY = 3588;
    public static final int TYPE_THERMO = 4869;

    /**
     * Motion sensors and unknown codes share the view icon because TYPE_MOTION falls through to
     * default; for example, type 2 has no case and gets ic_menu_view.
     */
    public static int getDeviceTypePic(int type) {
        switch (type) {
            case TYPE_DOOR:
                return android.R.drawable.ic_menu_close_clear_cancel;
            case TYPE_HUB:
                return android.R.drawable.ic_lock_lock;
            case TYPE_LEAKAGE:
                return android.R.drawable.ic_dialog_alert;
            case TYPE_RELAY:
                return android.R.drawable.ic_lock_power_off;
            case TYPE_THERMO:
                return android.R.drawable.ic_menu_compass;
            case TYPE_MOTION:
            default:
                return android.R.drawable.ic_menu_view;
        }
    }

    public static String getDeviceTypeName(int type) {
        switch (type) {
            case TYPE_DOOR:
                return "Датчик открытия";
            case TYPE_MOTION:
                return "Датчик движения";
            case TYPE_HUB:
                return "Контроллер";
            case TYPE_LEAKAGE:
                return "Датчик протечки";
            case TYPE_RELAY:
                return "Реле";
            case TYPE_THERMO:
                return "Датчик температуры";
            // Any code without a case lands here, including 0, which Gson leaves in Device.type
            // when the JSON has no type field.
            default:
                return "Устройство";
        }
    }

    /**
     * Relays and thermo sensors are recognised only by these exact codes, both here and through
     * Device.
     */
    public static boolean isRelay(int type) {
        return type == TYPE_RELAY;
    }

    public static boolean isThermo(int type) {
        return type == TYPE_THERMO;
    }
}
