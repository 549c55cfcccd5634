/*
 * Contract for an image effect: apply it to a bitmap, optionally recycling the input, plus naming,
 * parameters, JSON output and duplication.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface Effect {
    Bitmap apply(Bitmap bitmap, boolean recycleInput);

    Effect copy();

    String getKey();

    String getName();

    List getParams();

    void writeJson(JSONObject json) throws JSONException;
}
