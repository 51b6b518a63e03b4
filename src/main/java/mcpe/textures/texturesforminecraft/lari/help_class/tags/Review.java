/*
 * An empty class declaration with nothing inside its body.
 */
package mcpe.textures.texturesforminecraft.lari.help_class.tags;

public class Review {
}
