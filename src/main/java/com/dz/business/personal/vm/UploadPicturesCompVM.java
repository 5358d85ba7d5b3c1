/*
 * Keeps the state of a picture upload component: the local pictures to show and the URLs of
 * finished uploads. addPicture appends a picture and signals successLiveData; removePicture drops
 * an uploaded URL and signals removeLiveData with the item so the view can remove it. Both lists
 * start null, so reset or the setters must run before any add or remove.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.vm.ComponentVM;

import app.livedata.StateLiveData;
import app.core.business.personal.data.PictureItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 */
public final class UploadPicturesCompVM extends ComponentVM {
    /** 上传完成 */
    public final int successCode = 1;
    public List<PictureItemData> picturesData;
    public List<String> imgUploadList;
    public StateLiveData<Integer> successLiveData = new StateLiveData<>();
    public StateLiveData<PictureItemData> removeLiveData = new StateLiveData<>();
    /**
     * Exposed through getMaxCount for the view to read.
     */
    public int maxCount = 6;//默认添加6张

    public final void addPicture(String path) {
        // A null or empty path is ignored and emits no success event.
        if (path != null && !path.isEmpty()) {
            getPicturesData().add(new PictureItemData(path));
            successLiveData.setValue(successCode);
        }
    }

    public final void removePicture(PictureItemData position, String path) {
        // The contains check turns removal of a null or unknown path into a no-op, but the remove
        // event is still posted either way.
        if (path != null && getImgUploadList().contains(path)) {
            getImgUploadList().remove(path);
        }
        removeLiveData.setValue(position);
    }

    public final void addImageUrl(String image) {
        getImgUploadList().add(image);
    }

    // 以下是get函数
    public final List<String> getImgUploadList() {
        return imgUploadList;
    }

    public final StateLiveData<Integer> getSuccessLiveData() {
        return successLiveData;
    }

    public final List<PictureItemData> getPicturesData() {
        return picturesData;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final StateLiveData<PictureItemData> getRemoveLiveData() {
        return removeLiveData;
    }

    public final int getSuccessCode() {
        return successCode;
    }


    // 以下是set函数
    public final void setImgUploadList(List<String> list) {
        imgUploadList = list;
    }

    public final void setPicturesData(List<PictureItemData> list) {
        picturesData = list;
    }

    /**
     * Installs new empty lists; callers still holding the old list references keep the old
     * contents.
     */
    public final void reset() {
        setPicturesData(new ArrayList<>());
        setImgUploadList(new ArrayList<>());
    }
}
