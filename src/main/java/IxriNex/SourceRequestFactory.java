/*
 * Logs a description of each source request's text under the context id, then returns a new
 * DefaultSourceReader built from the context and config alone.
 */
package IxriNex;

final class SourceRequestFactory extends SourceFactory {
    public SourceRequestFactory(final ConnectionContext context, final ConnectorConfig config) {
        super(context, config);
    }

    @Override
    public SourceReader createSource(final SourceRequest request) throws Exception {
        logger.log(2, context.getId(), SourceRequest.describe(request.getText()));
        return new DefaultSourceReader(context, config, false);
    }
}
