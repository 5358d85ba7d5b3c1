/*
 * Answers the add-picture click by setting a value on the user store's observed token.
 */
package com.dz.business.personal.ui.component;

import app.user.login.UserStateStore;

public final class AddPictureListener implements UploadPicturesAddComp.ActionListener {
    @Override
    public void onAddClick() {
        UserStateStore.get().observeToken().setValue("");
    }
}
