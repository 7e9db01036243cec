/*
 * One profile entry: the adapter shows its name and logo, and reports its id when tapped.
 */
package lorririo.com.lpsplay.ui.myAccount

data class ProfileListModel(var id: String, var name: String, var logo: String)
