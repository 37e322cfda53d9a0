package com.dortefen.ralsavex.brand;

/**
 * The ROM family of the device. The detector fills in the brand, model, manufacturer and OS
 * description of the constant it returns.
 */
public enum RomBrand {
    MIUI,
    EMUI,
    OPPO,
    VIVO,
    MEIZU,
    SMARTISAN,
    SAMSUNG,
    HTC,
    NUBIA,
    TCL,
    AMIGO,
    VIBE,
    DIDO,
    UNKNOWN;

    private String brand;
    private String model;
    private String manufacturer;
    private String os;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /** ROM name and version, e.g. "MIUI-V12". */
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
