package com.melrirex.a7517.bean;

/**
 * One program button: icon, name and the model number sent as the value of its function code
 * ("autoProgram" for all programs built by the app).
 */
public class ProgramBean {
    private int imgRes;
    private String name;
    private int model;
    private String functionCode = "autoProgram";

    public ProgramBean(int imgRes, String name, int model) {
        this.imgRes = imgRes;
        this.name = name;
        this.model = model;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getName() {
        return name;
    }

    public int getModel() {
        return model;
    }

    public String getFunctionCode() {
        return functionCode;
    }
}
