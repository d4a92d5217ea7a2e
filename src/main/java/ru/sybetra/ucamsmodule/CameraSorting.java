package ru.sybetra.ucamsmodule;

/**
 * Orders of a camera list; the title is the value sent as "order_by".
 */
public enum CameraSorting {
    CAM_ORDER_ADDRESS_ASC("address"),
    CAM_ORDER_USER("user");

    private final String title;

    CameraSorting(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
