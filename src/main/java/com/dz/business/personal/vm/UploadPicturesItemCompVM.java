package com.dz.business.personal.vm;

import com.dz.business.base.vm.ComponentVM;

/**
 * 上传图片Item子项
 */
public final class UploadPicturesItemCompVM extends ComponentVM { }
