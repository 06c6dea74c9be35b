package com.talnolio.sdk.common.detection;

import android.app.Service;

/**
 * Base class of the detection services.
 */
public abstract class AbstractDetectionService extends Service {
}
