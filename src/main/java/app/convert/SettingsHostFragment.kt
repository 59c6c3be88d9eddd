package app.convert

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import com.google.android.ump.ConsentInformation
import com.qualedex.video.audio.remover.AboutAppActivity
import com.qualedex.video.audio.remover.R
import app.ads.ConsentManager
import app.picker.PickerCallbacks
import app.prefs.PreferenceCallbacks
import app.selection.TaskRunner
import app.storage.FileUtils
import app.util.AppUtils
import j1.r_2
import o1.u_2
import o1.y_2
import java.io.File

internal class SettingsHostFragment : r_2() {

    class SettingsPreferenceFragment : u_2(),
        SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * The listener is removed here and added again in F so it is registered only while the
         * fragment is active.
         */
        override fun D() {
            p0.d()
                ?.unregisterOnSharedPreferenceChangeListener(this)
            super.D()
        }

        override fun F() {
            super.F()

            p0.d()
                ?.registerOnSharedPreferenceChangeListener(this)

            val removeAds: Preference? = Y("REMOVE_ADS")
            // The remove-ads entry is hidden once AppUtils.isAllowed holds.
            removeAds?.w(!AppUtils.isAllowed(R()))

            val adsPrefs: Preference? =
                Y("ADS_PREFERENCES")
            // The ads privacy entry is only shown when the consent SDK reports privacy options as
            // required; it is re-checked on each resume.
            adsPrefs?.w(
                ConsentManager.getInstance(R())
                    .consentInformation
                    .privacyOptionsRequirementStatus ==
                        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            )
        }

        override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences?,
            key: String?
        ) {
        }

        override fun Z(rootKey: String?) {
            val manager = p0
                ?: throw RuntimeException("This should be called after super.onCreate.")
            val context = R()
            // The flag is held while inflating and cleared after the pending preference edits are
            // applied.
            manager.e = true
            val inflater = y_2(
                context, manager
            )
            val xmlRes = context.resources.getXml(R.xml.preferences)

            val group: PreferenceGroup = try {
                inflater.c(xmlRes)
            } finally {
                // The XML parser is closed even when inflation throws.
                xmlRes.close()
            }

            val screen1 = group as PreferenceScreen
            screen1.k(manager)

            manager.d?.apply()
            manager.e = false

            val nScreen = if (rootKey == null) {
                screen1
            } else {
                screen1.A(rootKey)
                        as? PreferenceScreen
                    ?: throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
            }

            val manager1 = p0
            val currentScreen = manager1.g
            // The screen is only swapped and a rebind message queued when it differs; the
            // hasMessages check keeps at most one bind message pending.
            if (nScreen !== currentScreen) {
                currentScreen?.n()
                manager1.g = nScreen
                r0 = true
                if (s0) {
                    val handler = u0
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget()
                    }
                }
            }

            val context1 = l() as AppCompatActivity

            val about: Preference? = Y("ABOUT")
            about?.B = Intent(context1, AboutAppActivity::class.java)

            val removeAds: Preference? = Y("REMOVE_ADS")
            removeAds?.o = PreferenceCallbacks(this, 26)

            val adsPrefs: Preference? = Y("ADS_PREFERENCES")
            adsPrefs?.w(
                ConsentManager
                    .getInstance(context1)
                    .consentInformation
                    .privacyOptionsRequirementStatus ==
                        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            )

            adsPrefs?.o = PreferenceCallbacks(context1, 27)

            val openUriMethod: ListPreference? =
                Y("OPEN_URI_METHOD")

            openUriMethod?.let {
                it.v(
                    it.B()
                )
                it.n = PreferenceCallbacks(it, 28)
            }

            val saveDirectoryOld: Preference? = Y("SAVE_DIRECTORY_OLD")
            saveDirectoryOld?.let {
                // The folder picker applies only before Android 10; from Android 10 a volume list
                // replaces it.
                if (!FileUtils.isAndroid10OrLater()) {
                    it.v(
                        FileUtils.toDisplayPath(
                            context1,
                            AppUtils.getVideoPath(
                                context1
                            )
                        )
                    )

                    it.o = PickerCallbacks(
                        it, 19,
                        context1
                    )
                } else
                    it.w(false)
            }

            val preference: ListPreference? =
                Y("SAVE_DIRECTORY_Q_ABOVE")
            preference?.let {
                if (FileUtils.isAndroid10OrLater()) {
                    // The volume list is built off the main thread because reading free space for
                    // each volume can be slow.
                    FileUtils.runInBackground(
                        StorageVolumeListLoader(
                            this,
                            preference
                        )
                    )
                } else
                    it.w(false)
            }

            return
        }

        /**
         * Formats the free space of the storage volume at [position].
         */
        @SuppressLint("ObsoleteSdkInt")
        fun formatStorageSize(
            context: Context,
            position: Int
        ): String {
            // The size falls back to 0, shown as zero bytes, when no directory for a secondary
            // volume can be found.
            var totalSize: Long = 0

            val storageManager =
                context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageVolumeList =
                storageManager.storageVolumes
            val storageStatsManager =
                context.getSystemService(
                    Context.STORAGE_STATS_SERVICE
                ) as StorageStatsManager

            // position must be a valid index into the current volume list or this throws.
            val volume: StorageVolume =
                storageVolumeList[position]

            // StorageVolume.directory exists only from API 30; earlier versions try the hidden
            // getPath and getPathFile methods by reflection.
            var directory: String? =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) volume.directory else null)?.absolutePath

            if (directory == null) {
                try {
                    directory =
                        volume.javaClass.getMethod("getPath").invoke(volume) as String
                } catch (e: Exception) {
                    n7.c_2.a().c(e)
                    try {
                        val file =
                            volume.javaClass.getMethod("getPathFile")
                                .invoke(volume) as File
                        directory = file.absolutePath
                    } catch (e1: Exception) {
                        n7.c_2.a().c(e1)
                        directory = null

                        // Walk up from an app-specific directory on the same volume to its root
                        var found = false
                        val files =
                            context.getExternalFilesDirs(null)
                        // An app-specific directory lies on the volume, so climbing parents while
                        // they stay on the same volume ends at its root.
                        for (externalDir in files) {
                            var sharedFile: File = externalDir
                            val foundVolume: StorageVolume? =
                                storageManager.getStorageVolume(
                                    sharedFile
                                )

                            if (foundVolume == null || foundVolume != volume) {
                                continue
                            }

                            while (true) {
                                val parentFile =
                                    sharedFile.parentFile
                                        ?: break

                                val parentVolume =
                                    storageManager.getStorageVolume(
                                        parentFile
                                    ) ?: break

                                if (parentVolume != volume) {
                                    break
                                } else {
                                    sharedFile = parentFile
                                }
                            }
                            directory = sharedFile.absolutePath
                            found = true
                            break
                        }

                        if (!found) {
                            // The path follows the id in the parcelled volume
                            try {
                                // This relies on the parcel layout putting the id string first and
                                // the path second.
                                val parcel = Parcel.obtain()
                                volume.writeToParcel(parcel, 0)
                                parcel.setDataPosition(0)
                                parcel.readString()
                                directory = parcel.readString()
                            } catch (e2: Exception) {
                                n7.c_2.a().c(e2)
                            }
                        }
                    }
                }
            }

            // The primary volume uses StorageStatsManager for free bytes; other volumes use
            // File.freeSpace.
            totalSize = if (volume.isPrimary) {
                storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
            } else if (directory != null) {
                File(directory).freeSpace
            } else {
                0L
            }

            return Formatter.formatFileSize(context, totalSize)
        }

        companion object {
            const val DEFAULT_FLAG: Int = 0
        }
    }

    override fun A() {
        W = true
    }

    override fun J(
        view: View,
        bundle: Bundle?
    ) {
        val handler = Handler(Looper.getMainLooper())
        // The task is delayed by 500 ms after the view is created.
        handler.postDelayed(
            TaskRunner(
                this,
                4
            ), 500
        )
    }

    override fun y(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.settings_fragment, group, false)
        // A missing container view fails at once with its resource name, rather than later as a
        // bare null.
        val container: FrameLayout? = com.bumptech.glide.d_2.m(2131362129, view)
        if (container == null) {
            val resourceName = view.resources.getResourceName(2131362129)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return view as ConstraintLayout
    }
}
