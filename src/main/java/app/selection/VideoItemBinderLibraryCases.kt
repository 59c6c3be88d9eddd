// Library code that R8 merged into a Glide-package holder and VideoItemBinder calls:
// viewbinding's ViewBindings.findChildViewById(root, id) (viewbinding is not served; VideoItemBinder
// calls root.findViewById). Nothing builds this line. Moved here verbatim and kept out of the build.
package app.selection

/**
 * A missing child throws NullPointerException naming the id's resource name, so a layout without
 * that id fails right away.
 */
private fun <T : View> requireChild(root: View, id: Int): T =
        com.bumptech.glide.d_2.m(id, root) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
