// Library code kept out of the build (pom exclusion list by pattern; README "Kept out of the build"): the body of
// androidx Fragment.onDestroyView(), inlined into VideoTrimFragment.onDestroyView with its comment. Moved here
// verbatim; VideoTrimFragment.onDestroyView now calls super.onDestroyView(). Nothing builds this file.

        // The base onDestroyView is not called, so mCalled is set directly; without it the
        // framework would reject the lifecycle call.
        mCalled = true;
