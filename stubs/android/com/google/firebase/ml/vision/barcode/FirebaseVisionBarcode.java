// A stand-in for Firebase ML Vision (com.google.firebase.ml.vision), not the real library: one
// decoded barcode.
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcode {
    private final String displayValue;

    public FirebaseVisionBarcode(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getRawValue() {
        return displayValue;
    }
}
