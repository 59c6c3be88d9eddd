// Library code kept out of the build (pom exclusion list; README "Kept out of the build"): the body of androidx
// PreferenceFragmentCompat.setPreferencesFromResource(R.xml.preferences, rootKey), inlined into
// SettingsHostFragment.SettingsPreferenceFragment.onCreatePreferences and written on the preference library's internals
// (PreferenceInflater, mNoCommit, mPreferenceScreen, mHavePrefs, mInitDone, mHandler). Moved here verbatim;
// onCreatePreferences now makes the public call. The last part is the body of androidx Fragment.onDestroyView()
// (mCalled), inlined into SettingsHostFragment.onDestroyView, which now calls super.onDestroyView().
// Nothing builds this file.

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

            /**
             * The cast throws ClassCastException when the root of preferences.xml is not a
             * PreferenceScreen.
             */
            val screen1 = group as PreferenceScreen
            screen1.k(manager)

            manager.d?.apply()
            manager.e = false

            /**
             * A null rootKey keeps the whole inflated screen; otherwise the child found by rootKey
             * must itself be a PreferenceScreen, or IllegalArgumentException is thrown.
             */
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
                // When s0 is false no message is sent; the new screen is only stored.
                if (s0) {
                    val handler = u0
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget()
                    }
                }
            }

        /**
         * Reached only when inflation and the rootKey lookup did not throw.
         */
        W = true
