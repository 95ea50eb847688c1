/*
 * Adds nothing, so every lookup uses what CompareApiArb provides.
 */
package oracle.jdevimpl.resource;

public class CompareApiArb_en extends CompareApiArb
{
}
