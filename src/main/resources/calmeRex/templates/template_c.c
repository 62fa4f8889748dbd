<#-- The ADC module: one function per initializer, conversions on each ADC and the interrupt handlers in use. -->
#include <xc.h>
#include "${moduleName?lower_case}.h"

<#list model.initializers as initializer>
void ${moduleName}_${initializer.name}(void)
{
<#list initializer.registerValues as register, value>
    ${register} = ${value};
</#list>
<#list 1..2 as adc>
<#if (initializer.getAdditionalSettingOption("AD${adc}ON")!"") == "enabled">
    AD${adc}CON0bits.AD${adc}ON = 1;
</#if>
</#list>
}

</#list>
<#list 1..2 as adc>
void ${moduleName}${adc}_StartConversion(${moduleName}${adc}_CHANNEL channel)
{
    AD${adc}CON0bits.CHS${adc} = channel;
    AD${adc}CON0bits.GO${adc} = 1;
}

bool ${moduleName}${adc}_IsConversionDone(void)
{
    return !AD${adc}CON0bits.GO${adc};
}

uint16_t ${moduleName}${adc}_GetConversionResult(void)
{
    return ((uint16_t) ADRES${adc}H << 8) | ADRES${adc}L;
}

</#list>
<#list model.interrupts as interrupt>
/** ${interrupt.display} */
void ${moduleName}${interrupt.function}(void)
{
    ${interrupt.name}F = 0;
}

</#list>
