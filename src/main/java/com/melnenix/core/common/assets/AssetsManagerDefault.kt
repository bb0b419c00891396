package com.melnenix.core.common.assets

import android.content.Context
import app.assets.Assets

/** The app's assets as the core module binds them, for the strings files the localization reads. */
class AssetsManagerDefault(context: Context) : Assets(context)
