package com.launchdarkly.sdk.internal.events;

import com.google.android.gms.internal.measurement.zzne;
import com.google.android.gms.measurement.internal.zzbi;
import com.google.android.gms.measurement.internal.zzfg;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class Sampler implements zzfg {
  public static final Sampler INSTANCE = new Sampler();

  /**
   * Statistically should the event be sampled.
   *
   * @param samplingRatio the ratio of events to sample
   * @return true if this event should be sampled.
   */
  public static boolean shouldSample(long samplingRatio) {
    if (samplingRatio != 1) {
      // Ratio 1 always samples and 0 never does. Otherwise about one in samplingRatio is kept,
      // e.g. 4 keeps a quarter. A negative ratio makes nextLong throw IllegalArgumentException.
      if (samplingRatio == 0 || ThreadLocalRandom.current().nextLong(samplingRatio) != 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Object zza() {
    List ignored = zzbi.zzcv_2;
    return zzne.zzal();
  }
}
