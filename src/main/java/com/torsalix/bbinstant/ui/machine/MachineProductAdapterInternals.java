package com.torsalix.bbinstant.ui.machine;

/**
 * Library-internal lines split out of MachineProductAdapter.bindTray: the inlined Material
 * ShapeAppearanceModel.Builder internals (obfuscated builder fields and corner-treatment helpers)
 * that round the label image's corner, now the public builder.setBottomRightCorner(
 * CornerFamily.ROUNDED, 25f). They need library internals no published library exposes, so they
 * stay in a comment, out of the build.
 */
final class MachineProductAdapterInternals {
/*

    // offer branch of bindTray
    static void roundPromoLabel(com.google.android.material.imageview.ShapeableImageView imageView) {
                    ShapeAppearanceModel.Builder builder = imageView.getShapeAppearanceModel().f();
                    float cornerSize = ShapeAppearanceModel.Builder.b(builder.c = com.google.android.play.core.appupdate.b_2.h(0));
                    if (cornerSize != -1.0F) {
                        builder.d(cornerSize);
                    }
                    builder.d(25.0F);

                    imageView.setShapeAppearanceModel(builder.a());
    }

    // branch without promotions
    static void roundLabel(com.google.android.material.imageview.ShapeableImageView imageView) {
                    ShapeAppearanceModel.Builder builder = imageView.getShapeAppearanceModel().f();
                    float cornerSize = ShapeAppearanceModel.Builder.b(builder.c = com.google.android.play.core.appupdate.b_2.h(0));
                    if (cornerSize != -1.0F) {
                        builder.d(cornerSize);
                    }
                    builder.d(25.0F);

                    imageView.setShapeAppearanceModel(builder.a());
    }
*/
}
