/*
 * Holds one material's id, code, name, weight and colour string for event-bus delivery; values are
 * set only through the constructor and read back through getters.
 */
package com.cyribex.mobile_controller.data;

import android.graphics.Color;

public class MaterialData extends BaseEventBusData {

    private int id;
    private String code;
    private String goods_name;
    private int weight;
    private String materialColor;

    public int getId() {
        return id;
    }

    /**
     * Parses the stored colour string with Color.parseColor on each call, so a string it rejects
     * throws here rather than at construction.
     */
    public int getMaterialColor() {
        return Color.parseColor(materialColor);
    }

    public String getCode() {
        return code;
    }

    public String getGoods_name() {
        if (goods_name == null) {
            return "";
        }

        return goods_name;
    }

    public MaterialData(int id, String materialColor, String code, String goods_name, int weight) {
        super();

        this.id = id;
        this.materialColor = materialColor;
        this.code = code;
        this.goods_name = goods_name;
        this.weight = weight;
    }

    public int getTotalWeight() {
        int total = 1000;
        try {
            total = weight;
        } catch (Exception e){}

        return total;
    }
}
