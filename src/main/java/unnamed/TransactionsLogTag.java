package unnamed;

/**
 * Log tag of the transactions screen (TransactionsFragment logs under this name).
 */
final class TransactionsLogTag {
}
