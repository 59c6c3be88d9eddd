package com.qualedex.video.audio.remover

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The About screen, opened from the settings page (the ABOUT preference's intent): the app's name
 * and version.
 */
class AboutAppActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setTitle(R.string.pref_about)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This reads the app's own package, which is always installed while this code runs.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.about_version).text = getString(R.string.about_version, version)
    }

    /**
     * Up just finishes the screen, returning to whatever opened it instead of a declared parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
