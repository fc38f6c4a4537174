/*
 * Holds a shared table of material data, keyed by integer. The table stays empty until
 * setMapMaterial replaces it, so getMaterial returns null for every key before that.
 */
package com.cyribex.mobile_controller.utils;

import com.cyribex.mobile_controller.data.MaterialData;

import java.util.HashMap;

public class MaterialUtils {
    private static MaterialUtils instance = null;
    private HashMap<Integer, MaterialData> mapMaterial = new HashMap<>();

    public static MaterialUtils getInstance() {
        if (instance == null) {
            instance = new MaterialUtils();
            // The instance is built on the first call only, and later calls return it.
            instance.initialize();
        }
        return instance;
    }

    private void initialize() {
    }

    public MaterialData getMaterial(int key) {
        return mapMaterial.get(key);
    }

    /**
     * Like getMaterial, but a key with no material gives a black "UNKNOWN" material of weight 0.
     */
    public MaterialData getMaterialOrUnknown(int key) {
        MaterialData material = mapMaterial.get(key);
        // The fallback object is built fresh on each call and is never added to the map.
        return material != null ? material : new MaterialData(key, "#000000", "", "UNKNOWN", 0);
    }

    public void setMapMaterial(HashMap<Integer, MaterialData> mapMaterial) {
        // The caller's map is kept by reference rather than copied.
        this.mapMaterial = mapMaterial;
    }

    public HashMap<Integer, MaterialData> getMapMaterial() {
        return mapMaterial;
    }
}
