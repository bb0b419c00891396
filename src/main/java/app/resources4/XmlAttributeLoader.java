/*
 * Builds a Graphic from an XML resource parser. It wraps the parser as an AttributeSet, creates a
 * builder from the start of the document, then walks element by element until GraphicXmlParser
 * reports the end. The returned cache entry pairs the built graphic with the given configuration
 * flags ORed with any flags the parser state gathered.
 */
package app.resources4;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import app.graphics4.Graphic;
import app.graphicsxml.GraphicXmlParser;
import app.graphicsxml.XmlParserState;

public abstract class XmlAttributeLoader {
    public static final ResourceCache.Entry parseXmlResource(Resources.Theme theme, Resources resources, XmlResourceParser xmlResourceParser, int configFlags) {
        try {
            AttributeSet asAttributeSet = Xml.asAttributeSet(xmlResourceParser);
            XmlParserState parserState = new XmlParserState(xmlResourceParser, 0, 2, null);
            Graphic.Builder builder = GraphicXmlParser.createBuilder(parserState, resources, theme, asAttributeSet);
            int depth = 0;
            while (!GraphicXmlParser.isAtEnd(xmlResourceParser)) {
                // parseElement returns the depth for the next element, so each call feeds the next
                // one, and next() then advances the parser.
                depth = GraphicXmlParser.parseElement(parserState, resources, asAttributeSet, theme, builder, depth);
                xmlResourceParser.next();
            }
            return new ResourceCache.Entry(builder.build(), configFlags | parserState.getConfig());
        } catch (Throwable thrown) {
            // Any failure, checked parser errors included, is rethrown unchanged; the throw
            // keyword only tells the compiler that the branch ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked parser exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
