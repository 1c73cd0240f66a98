package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A correction script received from GET /private/sqlfix; the app only stores and counts them.
 */
@Table(name = "SQLFIX")
public class SqlFix extends SugarRecord {
}
