/*
 * Splits the SQL into tokens once, in the constructor, then parse walks them by recursive descent
 * with a single position cursor, filling one StatementInfo. WHERE precedence runs OR, then AND,
 * then NOT and parentheses, so conditions come out as a binary tree of AND, OR and NOT nodes over
 * leaf tests. Keywords are matched case-insensitively and only against unquoted tokens, so a
 * bracketed or quoted name is never read as a keyword. Every '?' is numbered in the order it
 * appears, including those in an INSERT's SELECT.
 */
package IxriNex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the SQL that the engine runs:
 * SELECT cols | * FROM t [WHERE ...] [ORDER BY c [ASC|DESC], ...] [LIMIT n [OFFSET m]],
 * INSERT INTO t (cols) VALUES (...)[, (...)] or INSERT INTO t (cols) SELECT cols FROM t2,
 * UPDATE t SET c = v, ... [WHERE ...] and DELETE FROM t [WHERE ...]. Names may be quoted with
 * [], "" or ``; values are literals or '?'.
 */
class SqlParser {
    /**
     * Groups: 1 a single-quoted string with '' as an escaped quote, 2 an unsigned number with
     * optional fraction, 3 a bare name, 4 to 6 bracketed, double-quoted and backquoted names, 7
     * operators. Two-character operators come first so <= stays one token; a minus is its own
     * token, so -5 is read as - then 5.
     */
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:('(?:[^']|'')*')|(\\d+(?:\\.\\d+)?)|([A-Za-z_#$][\\w#$]*)|\\[([^\\]]*)\\]|\"([^\"]*)\"|`([^`]*)`|(<=|>=|<>|!=|[=<>(),*?;-]))");

    private final List<String> tokens = new ArrayList<String>();
    /** The kind of each token: S string, N number, I name, Q quoted name, O operator. */
    private final List<Character> kinds = new ArrayList<Character>();
    /**
     * Index of the next unread token; accept, name and value move it forward.
     */
    private int position;
    /**
     * Also holds the '?' counter that value increments.
     */
    private final StatementInfo statement = new StatementInfo();

    /**
     * Each match must start exactly where the last ended, after optional whitespace, or the rest
     * of the text is reported; trailing whitespace needs no token. Names lose their quotes or
     * brackets but strings keep theirs, so a <= [Unit Price] gives tokens a, <=, Unit Price of
     * kinds I, O, Q.
     */
    SqlParser(String sql) throws ApiException {
        Matcher token = TOKEN.matcher(sql);
        int end = 0;
        while (end < sql.stripTrailing().length()) {
            if (!token.find(end) || token.start() != end) {
                throw new ApiException("Syntax error at: " + sql.substring(end).trim());
            }
            for (int group = 1; group <= 7; group++) {
                if (token.group(group) != null) {
                    tokens.add(token.group(group));
                    // Only one group matches per token; groups 4 to 6 all map to Q.
                    kinds.add("SNIQQQO".charAt(group - 1));
                }
            }
            end = token.end();
        }
    }

    /**
     * After the statement an optional semicolon is allowed and nothing else: DELETE FROM t x fails
     * with expected the end of the statement at 'x'.
     */
    StatementInfo parse() throws ApiException {
        if (accept("SELECT")) {
            parseSelect(statement);
        } else if (accept("INSERT")) {
            expect("INTO");
            statement.type = RequestType.INSERT;
            statement.table = new TableInfo(name());
            expect("(");
            statement.columns = names();
            expect(")");
            if (accept("SELECT")) {
                statement.source = new StatementInfo();
                parseSelect(statement.source);
            } else {
                expect("VALUES");
                // Each parenthesised group becomes one row; the count of values against the column
                // list is checked by the engine, not here.
                do {
                    expect("(");
                    List<Object> row = new ArrayList<Object>();
                    do {
                        row.add(value());
                    } while (accept(","));
                    expect(")");
                    statement.rows.add(row);
                } while (accept(","));
            }
        } else if (accept("UPDATE")) {
            statement.type = RequestType.UPDATE;
            statement.table = new TableInfo(name());
            expect("SET");
            do {
                String column = name();
                expect("=");
                // A column named twice keeps its last value, since put replaces.
                statement.assignments.put(column, value());
            } while (accept(","));
            parseWhere(statement);
        } else if (accept("DELETE")) {
            expect("FROM");
            statement.type = RequestType.DELETE;
            statement.table = new TableInfo(name());
            parseWhere(statement);
        } else {
            throw error("SELECT, INSERT, UPDATE or DELETE");
        }
        accept(";");
        if (position < tokens.size()) {
            throw error("the end of the statement");
        }
        return statement;
    }

    private void parseSelect(StatementInfo select) throws ApiException {
        select.type = RequestType.SELECT;
        // A null column list stands for *.
        select.columns = accept("*") ? null : names();
        expect("FROM");
        select.table = new TableInfo(name());
        parseWhere(select);
        if (accept("ORDER")) {
            expect("BY");
            do {
                String column = name();
                // DESC is tried first; ASC is optional and only looked for when DESC is absent.
                SortOrder order = accept("DESC") ? SortOrder.Desc : SortOrder.Asc;
                if (order == SortOrder.Asc) {
                    accept("ASC");
                }
                select.orderBy.add(new SortDirectionHolder(column, order));
            } while (accept(","));
        }
        // OFFSET is only read after LIMIT; either may be a '?'.
        if (accept("LIMIT")) {
            select.limit = value();
            if (accept("OFFSET")) {
                select.offset = value();
            }
        }
    }

    private void parseWhere(StatementInfo target) throws ApiException {
        if (accept("WHERE")) {
            target.where = condition();
        }
    }

    /**
     * OR binds loosest and groups to the left: a = 1 OR b = 2 AND c = 3 gives OR(a = 1, AND(b = 2,
     * c = 3)).
     */
    private StatementInfo.Condition condition() throws ApiException {
        StatementInfo.Condition left = conjunction();
        while (accept("OR")) {
            left = join("OR", left, conjunction());
        }
        return left;
    }

    private StatementInfo.Condition conjunction() throws ApiException {
        StatementInfo.Condition left = negation();
        while (accept("AND")) {
            left = join("AND", left, negation());
        }
        return left;
    }

    private StatementInfo.Condition negation() throws ApiException {
        if (accept("NOT")) {
            // NOT may repeat and applies to the next NOT, parenthesised group or test; it stores
            // its operand in left with no right.
            return join("NOT", negation(), null);
        }
        if (accept("(")) {
            StatementInfo.Condition inner = condition();
            expect(")");
            return inner;
        }
        StatementInfo.Condition test = new StatementInfo.Condition();
        test.column = name();
        if (accept("IS")) {
            test.kind = "NULL";
            test.negated = accept("NOT");
            expect("NULL");
            return test;
        }
        // A NOT after the column must be followed by IN or LIKE; x NOT = 1 fails with expected IN
        // or LIKE.
        test.negated = accept("NOT");
        if (accept("IN")) {
            test.kind = "IN";
            expect("(");
            do {
                test.values.add(value());
            } while (accept(","));
            expect(")");
        } else if (accept("LIKE")) {
            test.kind = "LIKE";
            test.values.add(value());
        } else if (!test.negated) {
            test.kind = "CMP";
            // The tokenizer already joins <=, >=, <> and !=, so a single < never matches part of
            // <= and the order of this list does not matter; != and <> both give NOT_EQUAL.
            String[] symbols = {"=", "!=", "<>", "<", ">", "<=", ">="};
            FilterOperator[] operators = {FilterOperator.EQUAL, FilterOperator.NOT_EQUAL, FilterOperator.NOT_EQUAL,
                FilterOperator.SMALLER, FilterOperator.BIGGER, FilterOperator.SMALLER_EQUAL, FilterOperator.BIGGER_EQUAL};
            for (int i = 0; i < symbols.length && test.op == null; i++) {
                if (accept(symbols[i])) {
                    test.op = operators[i];
                }
            }
            if (test.op == null) {
                throw error("a comparison");
            }
            // The right side must be a value, so comparing two columns, as in a = b, fails with
            // expected a value.
            test.values.add(value());
        } else {
            throw error("IN or LIKE");
        }
        return test;
    }

    private static StatementInfo.Condition join(String kind, StatementInfo.Condition left, StatementInfo.Condition right) {
        StatementInfo.Condition node = new StatementInfo.Condition();
        node.kind = kind;
        node.left = left;
        node.right = right;
        return node;
    }

    private List<String> names() throws ApiException {
        List<String> names = new ArrayList<String>();
        do {
            names.add(name());
        } while (accept(","));
        return names;
    }

    private String name() throws ApiException {
        // Both bare and quoted names are accepted, and a bare keyword is accepted as a name too.
        if (position >= tokens.size() || kinds.get(position) != 'I' && kinds.get(position) != 'Q') {
            throw error("a name");
        }
        return tokens.get(position++);
    }

    private Object value() throws ApiException {
        // The minus sign is consumed before any value but only changes numbers.
        boolean negative = accept("-");
        if (position >= tokens.size()) {
            throw error("a value");
        }
        String token = tokens.get(position++);
        switch (kinds.get(position - 1)) {
            case 'S':
                // Strips the outer quotes and turns each '' into one quote: 'it''s' gives it's.
                return token.substring(1, token.length() - 1).replace("''", "'");
            case 'N':
                BigDecimal number = negative ? new BigDecimal(token).negate() : new BigDecimal(token);
                // A number with a fraction stays BigDecimal, others become Long: 3.50 gives 3.50,
                // -12 gives -12L. An integer outside long's range makes longValueExact throw
                // ArithmeticException.
                return token.contains(".") ? number : (Object) number.longValueExact();
            default:
                if (token.equals("?")) {
                    // Parameters are numbered on the top-level statement from 0 in reading order.
                    return new StatementInfo.Parameter(statement.parameterCount++);
                }
                // NULL, TRUE and FALSE arrive as name tokens and are matched in any case.
                if (token.equalsIgnoreCase("NULL")) {
                    return null;
                }
                if (token.equalsIgnoreCase("TRUE") || token.equalsIgnoreCase("FALSE")) {
                    return Boolean.valueOf(token.toLowerCase());
                }
                // Steps back so the error names the offending token.
                position--;
                throw error("a value");
        }
    }

    /**
     * Strings and quoted names are never taken as keywords or symbols, so [FROM] stays a name.
     */
    private boolean accept(String word) {
        if (position < tokens.size() && kinds.get(position) != 'S' && kinds.get(position) != 'Q'
                && tokens.get(position).equalsIgnoreCase(word)) {
            position++;
            return true;
        }
        return false;
    }

    private void expect(String word) throws ApiException {
        if (!accept(word)) {
            throw error(word);
        }
    }

    /**
     * Builds the exception for callers to throw; past the last token the message says at the end.
     */
    private ApiException error(String expected) {
        return new ApiException("Syntax error: expected " + expected + " at "
                + (position < tokens.size() ? "'" + tokens.get(position) + "'" : "the end") + ".");
    }
}
