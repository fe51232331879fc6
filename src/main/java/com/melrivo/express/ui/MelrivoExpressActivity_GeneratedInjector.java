/*
 * Entry point in the activity component; inject() casts the activity's component to it to fill
 * MelrivoExpressActivity's @Inject fields.
 */
package com.melrivo.express.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MelrivoExpressActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MelrivoExpressActivity_GeneratedInjector {
  void injectMelrivoExpressActivity(MelrivoExpressActivity melrivoExpressActivity);
}
