/*
 * Element names read from highlight entries; most are Portuguese field names for title, summary,
 * detail, product, theme and app version, while THEME_TITLE_NAME uses the English Title.
 */
package wit.edp.edpmobile.commons.constants;

public class HighlightConstants {
    public static final String HIGHLIGHT_NAME = "entry";
    public static final String INLINE_NAME = "inline";
    public static final String TITLE_NAME = "Titulo";
    public static final String TEASER_NAME = "Resumo";
    public static final String DESCRIPTION_NAME = "Detalhe";
    public static final String PRODUCT_NAME = "ProdutoId";
    public static final String THEME_NAME = "TemaId";
    public static final String APP_VERSION_NAME ="VersaoAppId";
    public static final String THEME_TITLE_NAME ="Title";
}
