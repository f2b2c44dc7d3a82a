package com.mivaro.sdk.model.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java representation of a free javascript object used by the JS bridge.
 * Items are collected in the sequence:
 *  startDownload -> createItem -> addItem -> endDownload
 * and returned as an object holding the "localItems" array.
 */
public class MarkerbasedTransacData {

    /**
     * The constant names are the type strings of the bridge objects.
     */
    public enum Type {
        markers, buttons, video, models, images
    }

    public enum JsonField {
        url,
        data,
        file_path,
        marker_id,
        /**
         * identifier of the item
         */
        uniqueID,
        /**
         * human-readable identifier
         */
        name,

        /**
         * type of the JS object to convert
         */
        type,
        /**
         * array of the items added between startDownload and endDownload
         */
        localItems,
        /**
         * holds an already loaded object
         */
        loadedItem,
        /**
         * These three keys hold the file paths that createItem writes.
         */
        file_path_1,
        file_path_2,
        file_path_3

    }


    /**
     * Both stay null until startDownload runs, so calling addItem or endDownload first throws
     * NullPointerException.
     */
    private JSONArray mLocalItems;
    private JSONObject mResult;


    /**
     * (re)initialize object
     *
     * @throws JSONException
     */
    public void startDownload() throws JSONException {
        // Each call drops the items collected so far, so a new download always starts empty.
        mResult = new JSONObject();
        mLocalItems = new JSONArray();
    }

	/**
     * add created item to final JS result
     *
     * @param data item data to be added
     * @throws JSONException
     */
    public void addItem(JSONObject data) throws JSONException {
        mLocalItems.put(data);
    }

    /**
     * create JS object to provide it further to addItem
     *
     * @return created object holding the type and the item data
     * @throws JSONException
     */
    public JSONObject createItem(String type, String name, Object uniqueId, String filepath_1, String filepath_2, String filepath_3) throws JSONException {

        JSONObject data = new JSONObject();
        // org.json removes a key when its value is null, so a null name, id or path leaves that
        // field out of data.
        data.put(JsonField.name.toString(), name);
        data.put(JsonField.uniqueID.toString(), uniqueId);
        data.put(JsonField.file_path_1.toString(), filepath_1);
        data.put(JsonField.file_path_2.toString(), filepath_2);
        data.put(JsonField.file_path_3.toString(), filepath_3);

        // The item is wrapped as {type, data} rather than flattened into one object.
        JSONObject out = new JSONObject();
        out.put(JsonField.type.toString(), type);
        out.put(JsonField.data.toString(), data);
        return out;
    }

    public JSONObject createLoadedItem(JSONObject objectToPut) throws JSONException {
    	JSONObject out = new JSONObject();
    	out.put(JsonField.loadedItem.toString(), objectToPut);

        return out;
    }


    /**
     * construct final object that has "localItems" filled by added items
     *
     * @return final object to put to JS via JSBridge
     * @throws JSONException
     */
    public JSONObject endDownload() throws JSONException {

        // The array is stored by reference, so items added after this call still show up in the
        // returned object until startDownload replaces it.
        mResult.put(JsonField.localItems.toString(), mLocalItems);
        return mResult;
    }


}
