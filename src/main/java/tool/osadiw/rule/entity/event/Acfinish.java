/*
 * Empty final class with no fields, methods or constructors declared.
 */
package tool.osadiw.rule.entity.event;

public final class Acfinish {


}
