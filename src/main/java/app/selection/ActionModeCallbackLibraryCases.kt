// Library code that R8 inlined into ActionModeCallback: androidx ShareCompat.IntentBuilder's
// constructor, addStream, setType, setChooserTitle and startChooser (m.h4_2). ActionModeCallback
// calls those public APIs; nothing builds these lines. Moved here verbatim and kept out of the build.
package app.selection

import m.h4_2

private fun ActionModeCallback.share(context: AppCompatActivity, adapter: SelectionAdapter2) {
                            val shareBuilder = h4_2(
                                1,
                                context
                            )
                            // Every selected item is cast to VideoItem, so the selection may hold
                            // nothing else.
                            val iterator =
                                adapter.getSelectedItems().iterator()
                            while (iterator.hasNext()) {
                                // getFileUri turns each stored path into the uri added to the
                                // share; with an empty selection the loop adds none.
                                val uri: Uri = context.getFileUri(
                                    (iterator.next() as VideoItem).path
                                )
                                // The URI list is created on the first selected item and each
                                // item's URI is appended in selection order.
                                if (shareBuilder.p == null) {
                                    shareBuilder.p = java.util.ArrayList()
                                }
                                shareBuilder.p!!.add(uri)
                            }
                            (shareBuilder.b as Intent).setType("video/mp4")
                            shareBuilder.c = "Share video…"
                            shareBuilder.l()
}
