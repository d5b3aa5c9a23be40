package com.bumptech.glide;

import com.brivotro.digitization.util.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate: Glide finds this class by name and takes its
 * factory, so every RequestManager it makes is a GlideRequests (GlideApp casts to it).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  GeneratedAppGlideModuleImpl() {
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // No manifest-declared Glide modules are excluded.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Each RequestManager Glide builds is created through this constructor reference, so it is a
    // GlideRequests.
    return GlideRequests::new;
  }
}
