package com.melrivo.express.ui

import androidx.activity.ComponentActivity

/** Hosts the express screens; MelrivoExpress.showUi starts it. Its screens come with the express UI work. */
class MelrivoExpressActivity : ComponentActivity()
