package com.melrivo.express_analytics

import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer

/** The analytics module of the express SDK: events go to the host's consumer. */
class MelrivoExpressAnalytics(val consumer: MelrivoExpressAnalyticsEventConsumer)
