/*
 * Turns the page intent's JSON payload into a BatchUnlockAct with Gson; without an intent the JSON
 * is null, and Gson returns null for null input.
 */
package com.dz.business.reader.vm;

import com.dz.business.base.reader.intent.BatchUnlockIntent;
import com.dz.business.base.vm.PageVM;
import com.dz.business.reader.data.BatchUnlockAct;
import com.google.gson.Gson;

public final class BatchUnlockVM extends PageVM<BatchUnlockIntent> {

    public final BatchUnlockAct parseUnlockAct() {
        BatchUnlockIntent intent = getIntent();
        return new Gson().fromJson(intent == null ? null : intent.getJsonData(), BatchUnlockAct.class);
    }
}
