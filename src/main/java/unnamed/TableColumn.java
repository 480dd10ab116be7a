package unnamed;

/** A column of a table. */
public class TableColumn {
}
