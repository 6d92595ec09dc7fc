package com.pelvitix.live2d.wallpaper.advertise

import androidx.appcompat.app.AppCompatActivity

/**
 * 开屏广告/闪屏广告页面
 */
class LingYeSplashActivity : AppCompatActivity()
