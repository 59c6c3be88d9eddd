// Library code that R8 inlined into SelectionTask: kotlin's lastIndexOf$default bridge
// (StringsKt.lastIndexOf(s, "/") with its default arguments) and androidx documentfile's internal
// DocumentsContractApi19.queryForString / queryForLong (DocumentFile.getName(), length(),
// lastModified()). SelectionTask calls the public APIs; nothing builds these lines. Moved here
// verbatim and kept out of the build.
package app.selection;

final class SelectionTaskLibraryCases {
    static void collectionUri(VideoItem li) {
                            String uriString = li.path.substring(0, va.h_2.g0(li.path, "/", 6));
    }

    static void documentColumns(g.p_2 context, Uri uri) {
                                // String.valueOf turns a null name into the text "null".
                                String name = String.valueOf(com.bumptech.glide.d_2.D(context, uri, "_display_name"));
                                long size = com.bumptech.glide.d_2.C(context, uri, "_size");
                                int modified = (int) com.bumptech.glide.d_2.C(context, uri, "last_modified");
    }
}
