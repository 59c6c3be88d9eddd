/*
 * Hosts the app's settings screen: the outer fragment inflates a layout with a container and, half
 * a second after its view exists, posts TaskRunner to put the preference page in place. The nested
 * preference fragment builds its items from XML, hides the ones that do not apply to this Android
 * version or consent state, and wires clicks and changes to PreferenceCallbacks and
 * PickerCallbacks. On Android 10 and later the save-volume list is filled in the background by
 * StorageVolumeListLoader, which calls back into formatStorageSize to show each volume's free
 * space, found through a chain of fallbacks when the volume path is not directly available.
 */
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
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.ump.ConsentInformation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualedex.video.audio.remover.AboutAppActivity
import com.qualedex.video.audio.remover.R
import app.ads.ConsentHelper as ConsentManager
import app.picker.PickerCallbacks
import app.prefs.PreferenceCallbacks
import app.selection.TaskRunner
import app.storage.FileUtils
import app.util.AppUtils
import java.io.File

internal class SettingsHostFragment : Fragment() {

    class SettingsPreferenceFragment : PreferenceFragmentCompat(),
        SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * The change listener is registered only while the page is resumed, paired with onResume,
         * so a paused page does not keep it.
         */
        override fun onPause() {
            preferenceManager.sharedPreferences
                ?.unregisterOnSharedPreferenceChangeListener(this)
            super.onPause()
        }

        override fun onResume() {
            super.onResume()

            preferenceManager.sharedPreferences
                ?.registerOnSharedPreferenceChangeListener(this)

            // Visibility is worked out again on every resume, not only in onCreatePreferences, so
            // it follows ad permission or consent changes made while the page was hidden.
            val removeAds: Preference? = findPreference("REMOVE_ADS")
            removeAds?.isVisible = !AppUtils.isAllowed(requireContext())

            val adsPrefs: Preference? =
                findPreference("ADS_PREFERENCES")
            adsPrefs?.setVisible(
                ConsentManager.getInstance(requireContext())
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

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)

            // The unchecked cast throws if the fragment is not attached to an AppCompatActivity.
            val context1 = activity as AppCompatActivity

            val about: Preference? = findPreference("ABOUT")
            about?.intent = Intent(context1, AboutAppActivity::class.java)

            val removeAds: Preference? = findPreference("REMOVE_ADS")
            // The click handlers are told apart by the number passed with them; REMOVE_ADS gets
            // the fragment, ADS_PREFERENCES the activity.
            removeAds?.onPreferenceClickListener = PreferenceCallbacks(this, 26)

            val adsPrefs: Preference? = findPreference("ADS_PREFERENCES")
            adsPrefs?.setVisible(
                ConsentManager
                    .getInstance(context1)
                    .consentInformation
                    .privacyOptionsRequirementStatus ==
                        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            )

            adsPrefs?.onPreferenceClickListener = PreferenceCallbacks(context1, 27)

            val openUriMethod: ListPreference? =
                findPreference("OPEN_URI_METHOD")

            // The summary shows the entry for the current value from the start; the change
            // listener receives the ListPreference itself.
            openUriMethod?.let {
                it.setSummary(
                    it.entry
                )
                it.onPreferenceChangeListener = PreferenceCallbacks(it, 28)
            }

            val saveDirectoryOld: Preference? = findPreference("SAVE_DIRECTORY_OLD")
            saveDirectoryOld?.let {
                // The old folder picker only applies below Android 10, where the output is written
                // to a file path; the volume list below is its Android 10 and later counterpart,
                // so exactly one of the two stays visible.
                if (!FileUtils.isAndroid10OrLater()) {
                    it.setSummary(
                        FileUtils.toDisplayPath(
                            context1,
                            AppUtils.getVideoPath(
                                context1
                            )
                        )
                    )

                    it.onPreferenceClickListener = PickerCallbacks(
                        it, 19,
                        context1
                    )
                } else
                    it.isVisible = false
            }

            val preference: ListPreference? =
                findPreference("SAVE_DIRECTORY_Q_ABOVE")
            preference?.let {
                // The list entries are built off the main thread by StorageVolumeListLoader, not
                // here.
                if (FileUtils.isAndroid10OrLater()) {
                    FileUtils.runInBackground(
                        StorageVolumeListLoader(
                            this,
                            preference
                        )
                    )
                } else
                    it.isVisible = false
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
            // The names of the list come from MediaStore, so the volume is matched by its
            // MediaStore name: "external_primary" for the primary volume, else its lower-case UUID.
            val volumeName = MediaStore.getExternalVolumeNames(context).elementAt(position)
            // Example: with the names external_primary and a removable volume's lower-case UUID,
            // position 1 picks that name and the search finds the non-primary volume whose uuid
            // matches, whatever its index in storageVolumes; when nothing matches, the given
            // position is used on storageVolumes directly.
            val position = storageVolumeList.indexOfFirst {
                (if (it.isPrimary) MediaStore.VOLUME_EXTERNAL_PRIMARY else it.uuid?.lowercase()) == volumeName
            }.takeIf { it >= 0 } ?: position
            val volume: StorageVolume =
                storageVolumeList[position]

            // The directory is looked up in order: getDirectory on Android 11 and later, then
            // reflective getPath, then reflective getPathFile, then a walk up from the app's
            // external files directories, then the parcel; each failure is recorded and the next
            // step is tried.
            var directory: String? =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) volume.directory else null)?.absolutePath

            if (directory == null) {
                try {
                    directory =
                        volume.javaClass.getMethod("getPath").invoke(volume) as String
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    try {
                        val file =
                            volume.javaClass.getMethod("getPathFile")
                                .invoke(volume) as File
                        directory = file.absolutePath
                    } catch (e1: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e1)
                        directory = null

                        // Walk up from an app-specific directory on the same volume to its root
                        var found = false
                        val files =
                            context.getExternalFilesDirs(null)
                        for (externalDir in files) {
                            var sharedFile: File = externalDir
                            val foundVolume: StorageVolume? =
                                storageManager.getStorageVolume(
                                    sharedFile
                                )

                            // Only app directories that the manager reports on this same volume
                            // are used as a starting point.
                            if (foundVolume == null || foundVolume != volume) {
                                continue
                            }

                            // Climbs while the parent is still on the same volume, so it stops at
                            // the volume root, for example from .../Android/data/<package>/files
                            // up to the top of that storage.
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
                            // The first matching app directory decides; later ones are not
                            // checked.
                            directory = sharedFile.absolutePath
                            found = true
                            break
                        }

                        if (!found) {
                            // The path follows the id in the parcelled volume
                            try {
                                val parcel = Parcel.obtain()
                                volume.writeToParcel(parcel, 0)
                                parcel.setDataPosition(0)
                                parcel.readString()
                                directory = parcel.readString()
                            } catch (e2: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e2)
                            }
                        }
                    }
                }
            }

            // Primary storage uses the StorageStatsManager free bytes for the default UUID; any
            // other volume uses File.freeSpace of its directory, and a volume with no directory
            // found reports 0.
            totalSize = if (volume.isPrimary) {
                storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
            } else if (directory != null) {
                File(directory).freeSpace
            } else {
                0L
            }

            // The byte count is turned into a short localized text in units such as megabytes or
            // gigabytes.
            return Formatter.formatFileSize(context, totalSize)
        }

        companion object {
            const val DEFAULT_FLAG: Int = 0

            /** [formatStorageSize] in the static form StorageVolumeListLoader calls it by. */
            @JvmStatic
            fun formatStorageSize(fragment: SettingsPreferenceFragment, context: Context, position: Int): String =
                fragment.formatStorageSize(context, position)
        }
    }

    companion object {
        /** The flag app.selection.TaskRunner reads when it puts the preference page in place. */
        const val DEFAULT_FLAG: Int = SettingsPreferenceFragment.DEFAULT_FLAG
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        val handler = Handler(Looper.getMainLooper())
        // The preference page is not added here but by TaskRunner, posted on the main looper 500
        // ms after the view is created.
        handler.postDelayed(
            TaskRunner(
                this,
                4
            ), 500
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.settings_fragment, group, false)
        // The inflated layout must contain the container the preference page goes into; without it
        // creation fails at once, with the resource name in the message.
        val container: FrameLayout? = view.findViewById(2131362129)
        if (container == null) {
            val resourceName = view.resources.getResourceName(2131362129)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root of settings_fragment is expected to be a ConstraintLayout; any other root fails
        // this cast.
        return view as ConstraintLayout
    }
}
