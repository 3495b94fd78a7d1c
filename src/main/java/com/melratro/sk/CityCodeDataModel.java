/*
 * Holds one name and code pair, set once in the constructor and only read back through the
 * getters; either value may be null.
 */
package com.melratro.sk;

/**
 * One row of the area codes list: the name of an area (or of the whole country) and its code.
 */
public class CityCodeDataModel {

    private String name;
    private String code;

    public CityCodeDataModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
