package app.demo.data

/** An item of the demo list: its title, which a tap changes. */
class ListItemBean(var title: String?)
