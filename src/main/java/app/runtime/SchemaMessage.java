package app.runtime;

import enums.MethodKinds;

public final class SchemaMessage extends MessageBase {

    private int bitField;
    private ByteString defaultValue;
    private ByteString currentValue;
    private ByteString latestValue;
    private static final SchemaMessage defaultInstance;
    private static volatile Parser parser;

    public SchemaMessage() {
        defaultValue = ByteString.EMPTY;
        currentValue = defaultValue;
        latestValue = currentValue;
    }

    static {
        defaultInstance = new SchemaMessage();
        MessageBase.registerDefaultInstance(SchemaMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, MessageBase base) {
        switch (MethodKinds.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] objects = {"", "", "", ""};
                    return new RawMessageInfo(defaultInstance,
                            "",
                            objects);
                }
            case 3:
                return new SchemaMessage();
            case 4:
                return new DefaultBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Lazily created parser, double-checked under the class lock
                Parser parser = SchemaMessage.parser;
                if (parser == null) {
                    synchronized (SchemaMessage.class) {
                        parser = SchemaMessage.parser;
                        if (parser == null) {
                            parser = new ParserImpl();
                            SchemaMessage.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
