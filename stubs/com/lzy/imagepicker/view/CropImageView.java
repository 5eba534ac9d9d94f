package com.lzy.imagepicker.view;

/** Stand-in for lzy's CropImageView: only the crop frame shapes that the picker settings name. */
public final class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }

    private CropImageView() {
    }
}
