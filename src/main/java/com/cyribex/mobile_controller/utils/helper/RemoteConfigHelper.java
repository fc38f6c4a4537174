/*
 * Keeps one shared instance that fetches Firebase Remote Config and parses three JSON values from
 * it: latest-version data, a device list and a material list. refresh() must run first, because it
 * assigns remoteConfig, which the init methods read. A successful fetch activates the values and
 * then calls the three parsers in order. Device and material maps are pushed into the DeviceUtils
 * and MaterialUtils singletons. The version object stays in lastestObject for the getters.
 */
package com.cyribex.mobile_controller.utils.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.CyribexDeviceInfo;
import com.cyribex.mobile_controller.data.MaterialData;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.MaterialUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class RemoteConfigHelper
{
    private String TAG = RemoteConfigHelper.class.getSimpleName();
    /**
     * Created lazily by getInstance and shared by every caller of that method.
     */
    private static RemoteConfigHelper remoteConfigHelper;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Remote Config key names; the next three are field names inside the latest-version JSON
     * object.
     */
    private final String CYRIBEX_LASTEST_VERSION = "CYRIBEX_LASTEST_VERSION";
    private final String CYRIBEX_DEVICE_INFO = "CYRIBEX_DEVICE_INFO";
    private final String CYRIBEX_MATERIAL_INFO = "CYRIBEX_MATERIAL_INFO";
    private final String VERSION = "VERSION";
    private final String UPDATE_LOG = "UPDATELOG";
    private final String IS_FORCE_UPDATE = "ISFORCEUPDATE";

    /**
     * Null until initLastestVersion runs; isForceUpdate and getLastestVersion catch the resulting
     * exception and return defaults.
     */
    private JsonObject lastestObject;
    private String deviceInfoVersion = "";
    private String materialInfoVersion = "";

    public static RemoteConfigHelper getInstance()
    {
        if (remoteConfigHelper == null)
        {
            remoteConfigHelper = new RemoteConfigHelper();
        }
        return remoteConfigHelper;
    }

    public void refresh()
    {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.config);
        // fetch(0) asks for values with no cache expiry. The result arrives asynchronously, so
        // callers may read stale or default data until onComplete runs.
        remoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(@NonNull Task<Void> task)
            {

                if (task.isSuccessful())
                {
                    // Activation must come before parsing, or the getString calls below would
                    // return the previously active values.
                    remoteConfig.activateFetched();
                    initLastestVersion();
                    initDeviceConstants();
                    initMaterialConstants();
                }

            }
        });
    }

    /**
     * Parses the latest-version JSON. A version of "0.0.0" does not replace a copy saved earlier:
     * the string stored in Global is parsed instead, if present. Any other version overwrites that
     * stored copy.
     */
    public void initLastestVersion()
    {
        JsonParser parser = new JsonParser();
        lastestObject = (JsonObject) parser.parse(remoteConfig.getString(CYRIBEX_LASTEST_VERSION));
        if (lastestObject.get(VERSION).getAsString().equals("0.0.0"))
        {
            if (!TextUtils.isEmpty(Global.getLastestVersionObject()))
            {
                lastestObject = (JsonObject) parser.parse(Global.getLastestVersionObject());
            }
        }
        else
        {
            // Saves the raw string rather than the parsed object, so it can be re-parsed on a
            // later run.
            Global.setLastestVersionObject(remoteConfig.getString(CYRIBEX_LASTEST_VERSION));
        }
    }

    /**
     * Returns false when the object is unset or the field is missing or not boolean.
     */
    public boolean isForceUpdate()
    {
        try
        {
            return lastestObject.get(IS_FORCE_UPDATE).getAsBoolean();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public String getLastestVersion()
    {
        try
        {
            return lastestObject.get(VERSION).getAsString();
        }
        catch (Exception e)
        {
            // Fallback used whenever the version cannot be read; it matches
            // Utils.getCurrentVersion.
            return "1.0.4";
        }
    }

    /**
     * Numbers each UPDATELOG entry from 1 on its own line; ["A","B"] becomes "1. A\n2. B\n". It
     * requires lastestObject to be set, since nothing here catches.
     */
    public String getLastestLog()
    {
        String result = "";
        JsonArray array = lastestObject.get(UPDATE_LOG).getAsJsonArray();

        for(int i = 0; i < array.size(); i++)
        {
            int num = i+1;
            result = result + num + ". " + array.get(i).getAsString() + "\n";
        }

        return result;
    }

    /**
     * Builds a map of device info keyed by each entry's "key" integer and replaces the map in
     * DeviceUtils. When two entries share a key, the later one wins.
     */
    public void initDeviceConstants()
    {
        JsonParser parser = new JsonParser();
        JsonObject deviceObjectList = (JsonObject) parser.parse(remoteConfig.getString(CYRIBEX_DEVICE_INFO));
        // The whole list is rebuilt only when the VERSION value differs from deviceInfoVersion.
        if(!deviceInfoVersion.equals(deviceObjectList.get("VERSION")))
        {
            HashMap<Integer, CyribexDeviceInfo> mapDeviceInfo = new HashMap<>();
            JsonArray deviceArray = deviceObjectList.getAsJsonArray("DEVICE_LIST");
            for (int i = 0; i < deviceArray.size(); i++)
            {
                JsonObject reqObj = deviceArray.get(i).getAsJsonObject();
                JsonObject imageObj = reqObj.getAsJsonObject("image");
                CyribexDeviceInfo deviceInfo = new CyribexDeviceInfo(reqObj.get("type").getAsString(),
                                                                     reqObj.get("key").getAsInt(),
                                                                     reqObj.get("series").getAsString(),
                                                                     reqObj.get("modelname").getAsString(),
                                                                     reqObj.get("hostname").getAsString(),
                                                                     imageObj.get("full").getAsString(),
                                                                     imageObj.get("round").getAsString());
                // put() replaces any earlier entry with the same key.
                mapDeviceInfo.put(deviceInfo.getDeviceKey(), deviceInfo);
            }
            DeviceUtils.getInstance().setDeviceInfo(mapDeviceInfo);
        }

    }

    /**
     * Parses the material list into a map keyed by decoded id and hands it to MaterialUtils.
     */
    public void initMaterialConstants()
    {
        JsonParser parser = new JsonParser();
        JsonObject materialObjectList = (JsonObject) parser.parse(remoteConfig.getString(CYRIBEX_MATERIAL_INFO));
        // toString() gives the JSON text of the element, so a string version keeps its surrounding
        // quotes.
        String materialInfoVersion = materialObjectList.get("version").toString();

        if(!this.materialInfoVersion.equals(materialInfoVersion))
        {
            HashMap<Integer, MaterialData> mapMaterialInfo = new HashMap<>();
            JsonArray materialArray = materialObjectList.getAsJsonArray("materials");
            for (int i = 0; i < materialArray.size(); i++)
            {
                JsonObject reqObj = materialArray.get(i).getAsJsonObject();
                JsonObject metadata = reqObj.getAsJsonObject("metadata");
                // Integer.decode accepts decimal, "0x"/"#" hex and leading-zero octal ids; "0x10"
                // and "16" both give 16.
                MaterialData materialData = new MaterialData(Integer.decode(reqObj.get("id").getAsString()),
                                                             reqObj.get("color").getAsString(),
                                                             metadata.get("code").getAsString(),
                                                             reqObj.get("goods_name").getAsString(),
                                                             reqObj.get("weight").getAsInt());
                // Duplicate ids keep only the last material read.
                mapMaterialInfo.put(materialData.getId(), materialData);
            }
            MaterialUtils.getInstance().setMapMaterial(mapMaterialInfo);
        }

    }
}
