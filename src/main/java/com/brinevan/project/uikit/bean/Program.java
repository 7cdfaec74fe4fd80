/*
 * Two-string holder for a program and its program type, with a toString that prints both fields.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：程序事件数据</p>
 */
public class Program {
    private String program; //程序
    private String type; //程序类型

    /**
     * A null field still prints inside quotes, as program='null', because string concatenation
     * turns null into the text null.
     */
    @Override
    public String toString() {
        return "Program{" +
                "program='" + program + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
