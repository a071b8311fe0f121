/*
 * Declares the app-wide Glide module so Glide's annotation processor can generate its API.
 */
package com.almefen.petmall;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Overrides nothing, so Glide keeps its default configuration.
 */
@GlideModule
public class PetMallGlideModule extends AppGlideModule {
}
