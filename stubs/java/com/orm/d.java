// Stand-in for outside code: Sugar ORM's record base class (shrunk name d), over android.database.sqlite.
package com.orm;

public class d {
}
