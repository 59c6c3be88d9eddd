// Library code inlined into FileUtils.kt, moved here verbatim and kept out of the build: each block is the
// body of the one public androidx call that now stands in its place.
package app.storage

// getDocumentFile: androidx.documentfile's DocumentFile.fromTreeUri(applicationContext, treeUri)
fun Context.getDocumentFileLibraryCase(treeUri: Uri) {
        // The document uri is built from the tree's own document id, so the result stands for the
        // top of the granted tree.
        val rootDoc = d1.a_2(
            null,
            applicationContext,
            DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)),
            1
        )
}

// showTitledDialog: appcompat's AlertDialog.setView(contentView) and AlertDialog.setCustomTitle(title)
fun showTitledDialogLibraryCase(dialog: m_2, contentView: View, title: View?) {
    val v = dialog.o
    v.h = contentView
    v.i = 0
    v.j = false
    v.C = title
}
